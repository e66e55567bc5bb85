/*
 * Draws one frame of a page turn from the current and next page bitmaps, in the mode chosen by
 * setMode: a cover slide, a slide with an edge shadow, a fade that draws only the current page, or
 * a simulated curl. For the curl, draw first calls calcCornerXY, which turns the touch into a
 * dragged corner, two quadratic edge curves and the curled region mPath0, all held in fields. The
 * four drawing helpers then read those fields in a fixed order, reusing mPath1 as scratch and
 * passing mDegrees from the front-area step to the folded-back step. startScrollAnimation starts a
 * Scroller from the touch point toward each mode's end position.
 */
package com.prirenix.app000005.reader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

class PageCurlRenderer {
  private static final int STATE_COVER = 0;
  private static final int STATE_DEFAULT = 1;
  private static final int STATE_FADE = 2;
  private static final int STATE_SIMULATION = 3;// 模拟翻页

  /**
   * Starts at 0, so until setMode is called, draw and startScrollAnimation behave as STATE_COVER.
   */
  private int mState;// 翻页模式

  /**
   * 整页
   */
  private int mWidth;
  private int mHeight;

  /**
   * 对角线长度
   */
  private float mFold;

  /**
   * 是顶点? 底点
   */
  private boolean topCorner;

  /**
   * 翻起页阴影的旋转角度
   */
  private float mDegrees;

  /**
   * 触屏点与拖拽角的距离
   */
  private float mMovement;

  /**
   * 触屏点
   */
  private final PointF mTouch = new PointF();

  /**
   * 顶点点或底点
   */
  private final PointF mVerticalCorner = new PointF();

  /**
   * 横边曲线: mE为起点, mF为控制点, mCurveEnd1为终点, mCurveMid1为曲线中点
   */
  private final PointF mE = new PointF();
  private final PointF mF = new PointF();
  private final PointF mCurveMid1 = new PointF();
  private final PointF mCurveEnd1 = new PointF();

  /**
   * 竖边曲线: mCurveEnd2为起点, mZ为控制点, mG为终点, mCurveMid2为曲线中点
   */
  private final PointF mG = new PointF();
  private final PointF mZ = new PointF();
  private final PointF mCurveMid2 = new PointF();
  private final PointF mCurveEnd2 = new PointF();

  /**
   * 翻起区域的路径
   */
  private final Path mPath0 = new Path();

  /**
   * 用于裁剪的辅助路径
   */
  private final Path mPath1 = new Path();

  /**
   * 阴影宽度
   */
  private float mShadowSize = 8 * Resources.getSystem().getDisplayMetrics().density;

  /**
   * 默认阴影
   */
  private final GradientDrawable mShadowDrawableDefault = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
      new int[] {0x66333333, 0x00000000});

  /**
   * 背面的镜像矩阵
   */
  private final float[] mCurrentPageShadowMatrixValues = new float[] {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
  /**
   * Rebuilt in drawFoldedBack each frame from the value array; only entries 0, 1, 3 and 4 change,
   * and the fixed 1 in the last slot keeps the matrix affine.
   */
  private final Matrix mBackPageShadowMatrix = new Matrix();
  /**
   * Fills with the constructor's color filter; used only in drawFoldedBack to tint the mirrored
   * back of the page.
   */
  private final Paint mPaint = new Paint();

  private final GradientDrawable mFrontShadowDrawableVLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
      new int[] {0xFF111111, 0x00111111});// 左右阴影
  private final GradientDrawable mFrontShadowDrawableVRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
      new int[] {0xFF111111, 0x00111111});

  private final GradientDrawable mBackShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
      new int[] {0x80111111, 0x00111111});
  private final GradientDrawable mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
      new int[] {0x80111111, 0x00111111});
  /**
   * Used in drawCurrentPageShadow for the shadow along the line from the touch point to mZ.
   */
  private final GradientDrawable mFrontShadowDrawableHTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
      new int[] {0x80111111, 0x00111111});// 上下阴影
  private final GradientDrawable mFrontShadowDrawableHBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
      new int[] {0x80111111, 0x00111111});

  /**
   * 背面色
   */
  private final GradientDrawable mFolderShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
      new int[] {0x00333333, 0xB0333333});
  /**
   * Runs transparent-to-dark, the reverse of the other pairs; drawn over the folded back in
   * drawFoldedBack.
   */
  private final GradientDrawable mFolderShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
      new int[] {0x00333333, 0xB0333333});

  PageCurlRenderer() {
    mFrontShadowDrawableVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mFrontShadowDrawableVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mFrontShadowDrawableHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mFrontShadowDrawableHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    // 折页背面阴影
    mFolderShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    mFolderShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    // 背面
    ColorMatrix colorMatrix = new ColorMatrix();
    // Each color channel becomes 0.55*c + 80 and alpha becomes 0.2*a, so the back of the page is
    // washed out and translucent: white 255 gives about 220, black 0 gives 80, and an opaque pixel
    // ends at alpha 51.
    float rscale = 0.55f, rtranslate = 80;
    float gscale = 0.55f, gtranslate = 80;
    float bscale = 0.55f, btranslate = 80;
    float ascale = 0.2f, atranslate = 0;
    colorMatrix.set(new float[] {rscale, 0, 0, 0, rtranslate, 0, gscale, 0, 0, gtranslate, 0, 0, bscale, 0, btranslate,
        0, 0, 0, ascale, atranslate});
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
  }

  /**
   * 设置翻页模式
   *
   * @param state 翻页模式
   */
  void setMode(int state) {
    // Only the four STATE_ values have an effect; with any other value, both switches match no
    // case and do nothing.
    this.mState = state;
  }

  /**
   * 按翻页模式绘制页面
   *
   * @param canvas 画布
   * @param current_bitmap 当前位图
   * @param next_bitmap 下一页位图
   * @param src 来源
   * @param dst 目标
   * @param m_downPoint 按下点
   * @param m_downPoint_pia 当前触屏点
   * @param mOffset 偏移量
   */
  void draw(Canvas canvas, Bitmap current_bitmap, Bitmap next_bitmap,
      Rect src, Rect dst, PointF m_downPoint, PointF m_downPoint_pia, float mOffset) {
    switch (mState) {
    case STATE_COVER: {
      canvas.save();
      // With width 1000 and offset 300, the current page moves to x=300 and the next page to -700,
      // so they sit side by side; with offset -300, the current page is drawn at 700 and the next
      // at -300.
      if (mOffset > 0) {
        canvas.translate(mOffset, 0);
      } else {
        canvas.translate(canvas.getWidth() + mOffset, 0);
      }
      canvas.drawBitmap(current_bitmap, src, dst, null);
      canvas.restore();
      canvas.save();
      if (mOffset > 0) {
        canvas.translate(mOffset - canvas.getWidth(), 0);
      } else {
        canvas.translate(mOffset, 0);
      }
      canvas.drawBitmap(next_bitmap, src, dst, null);
      canvas.restore();
    }
      break;
    case STATE_DEFAULT: {
      // Only the next page moves here; the current page stays in place underneath.
      canvas.drawBitmap(current_bitmap, src, dst, null);
      canvas.save();
      if (mOffset > 0) {
        canvas.translate(mOffset - canvas.getWidth(), 0);
      } else {
        canvas.translate(mOffset, 0);
      }
      canvas.drawBitmap(next_bitmap, src, dst, null);
      // In the translated canvas, the strip from width to width+mShadowSize lies just right of the
      // sliding page; with offset 300 and width 1000, the shadow covers screen x 300 to
      // 300+mShadowSize.
      mShadowDrawableDefault.setBounds(canvas.getWidth(), 0, (int) (canvas.getWidth() + mShadowSize),
          canvas.getHeight());
      mShadowDrawableDefault.draw(canvas);
      canvas.restore();
    }
      break;
    case STATE_FADE: {
      canvas.drawBitmap(current_bitmap, src, dst, null);
    }
      break;
    // The geometry must be computed before the helpers, and the helper order matters:
    // drawCurrentPageArea sets mDegrees for drawFoldedBack, and drawCurrentPageShadow paints last,
    // over the others.
    case STATE_SIMULATION: {
      // 计算拖拽点对应的拖拽脚
      calcCornerXY(canvas.getWidth(), canvas.getHeight(), m_downPoint.y, m_downPoint_pia.x, m_downPoint_pia.y,
          mOffset);

      // 绘制翻起页
      drawCurrentPageArea(canvas, current_bitmap, src, dst);

      // 绘制翻起页背后显示内容
      drawCurrentBackArea(canvas, next_bitmap, src, dst);

      // 绘制折叠的背面
      drawFoldedBack(canvas, next_bitmap, src, dst);

      // 绘制翻起页阴影
      drawCurrentPageShadow(canvas);
    }
      break;
    }
  }

  /**
   * 计算拖拽点对应的拖拽脚
   *
   * @param width 宽度
   * @param height 高度
   * @param k 按下点的y坐标
   * @param touchX 触屏点x坐标
   * @param touchY 触屏点y坐标
   * @param offset 移动距离
   */
  private void calcCornerXY(int width, int height, float k, float touchX, float touchY, float offset) {
    // 设置宽度
    this.mWidth = width;
    // 设置高度
    this.mHeight = height;
    // 设置对角
    this.mFold = (float) Math.hypot(width, height);
    // 设置触屏点x坐标值，如果横向偏移小于0则乘以1.2，否则按照当前值
    mTouch.x = touchX >= 0 ? touchX : touchX * 1.2f;

    // A positive offset pins the touch to y=0.1, which selects the top corner below. Otherwise the
    // press height k picks a band: with height 1000, a press above 300 keeps touchY at most 300, a
    // press below 700 keeps it at least 700, and a press in between also pins y to 0.1.
    if (offset > 0) {
      mTouch.y = 0.1f;
    }

    else {
      if (k < height * 0.3) {
        mTouch.y = (float) Math.min(touchY, height * 0.3);
      }

      else if (k > height * 0.7) {
        mTouch.y = (float) Math.max(touchY, height * 0.7);
      }

      else {
        mTouch.y = 0.1f;
      }
    }

    // 设置顶点点/底点
    this.mVerticalCorner.x = mWidth;
    // The dragged corner is always on the right edge: the top-right corner for a touch above
    // mid-height, otherwise the bottom-right.
    if (mTouch.y < mHeight / 2) {
      this.mVerticalCorner.y = 0;
      this.topCorner = true;
    } else {
      this.mVerticalCorner.y = mHeight;
      this.topCorner = false;
    }

    // 触屏点与拖拽角的中点
    float x = (mTouch.x + mVerticalCorner.x) / 2;
    // mF and mZ are where the perpendicular bisector of the touch-to-corner segment meets the
    // corner's horizontal and vertical edges. Example with corner (1000,0) and touch (600,200):
    // the midpoint is (800,100), mF.x = 800 - 100²/200 = 750 and mZ.y = 100 + 200²/100 = 500.
    float y = (mTouch.y + mVerticalCorner.y) / 2;
    // mF为横边上的控制点
    mF.x = x - (mVerticalCorner.y - y) * (mVerticalCorner.y - y) / (mVerticalCorner.x - x);
    mF.y = mVerticalCorner.y;

    // mZ为竖边上的控制点
    mZ.x = mVerticalCorner.x;
    mZ.y = y - (mVerticalCorner.x - x) * (mVerticalCorner.x - x) / (mVerticalCorner.y - y);

    // mE为横边曲线的起点
    mE.x = mF.x - (mVerticalCorner.x - mF.x) / 2;
    // mE lies beyond mF by half the distance from mF to the corner; in the example, mE.x = 750 -
    // 250/2 = 625.
    mE.y = mVerticalCorner.y;

    // 触屏点在页面内而横边起点超出页面时，按比例收回触屏点
    if (mTouch.x > 0 && mTouch.x < mWidth) {
      // Example with width 1000: mE.x = -250 is first reflected to 1250. A touch at x=200 has f1 =
      // 800 and f2 = 1000*800/1250 = 640, so the touch moves to x=360 and its vertical distance to
      // the corner shrinks by the same 0.8 ratio; all points are then recomputed.
      if (mE.x < 0 || mE.x > mWidth) {
        if (mE.x < 0) {
          mE.x = mWidth - mE.x;
        }

        float f1 = Math.abs(mVerticalCorner.x - mTouch.x);
        float f2 = mWidth * f1 / mE.x;
        mTouch.x = Math.abs(mVerticalCorner.x - f2);
        float f3 = Math.abs(mVerticalCorner.x - mTouch.x) * Math.abs(mVerticalCorner.y - mTouch.y) / f1;
        mTouch.y = Math.abs(mVerticalCorner.y - f3);
        x = (mTouch.x + mVerticalCorner.x) / 2;
        y = (mTouch.y + mVerticalCorner.y) / 2;
        mF.x = x - (mVerticalCorner.y - y) * (mVerticalCorner.y - y) / (mVerticalCorner.x - x);
        mF.y = mVerticalCorner.y;
        mZ.x = mVerticalCorner.x;
        mZ.y = y - (mVerticalCorner.x - x) * (mVerticalCorner.x - x) / (mVerticalCorner.y - y);
        mE.x = mF.x - (mVerticalCorner.x - mF.x) / 2;
      }
    }

    // mG为竖边曲线的终点
    mG.x = mVerticalCorner.x;
    // mG is placed on the vertical edge the way mE is on the horizontal one; in the example, mG.y
    // = 500 + 500/2 = 750.
    mG.y = mZ.y - (mVerticalCorner.y - mZ.y) / 2;
    // 计算当前触点与拖拽角间的距离hypot(x,y)=sqrt(x²+y²)
    mMovement = (float) Math.hypot(mTouch.x - mVerticalCorner.x, mTouch.y - mVerticalCorner.y);
    // mCurveEnd1 is where the line from the touch point through mF crosses line mE–mG, and
    // mCurveEnd2 is the same crossing for mZ.
    calcCrossPoint(mTouch, mF, mE, mG, mCurveEnd1);
    calcCrossPoint(mTouch, mZ, mE, mG, mCurveEnd2);
    // (mE + 2·mF + mCurveEnd1)/4 is the point at t=0.5 of the quadratic curve from mE through
    // control point mF to mCurveEnd1; mCurveMid2 is the same point on the vertical curve.
    mCurveMid1.x = (mE.x + mF.x * 2 + mCurveEnd1.x) / 4;
    mCurveMid1.y = (mF.y * 2 + mE.y + mCurveEnd1.y) / 4;
    mCurveMid2.x = (mG.x + mZ.x * 2 + mCurveEnd2.x) / 4;
    mCurveMid2.y = (mZ.y * 2 + mG.y + mCurveEnd2.y) / 4;
    // mPath0 outlines the curled corner: along the horizontal curve, straight to the touch point,
    // back along the vertical curve, then to the corner. All four draw helpers clip with it.
    mPath0.reset();
    mPath0.moveTo(mE.x, mE.y);
    mPath0.quadTo(mF.x, mF.y, mCurveEnd1.x, mCurveEnd1.y);
    mPath0.lineTo(mTouch.x, mTouch.y);
    mPath0.lineTo(mCurveEnd2.x, mCurveEnd2.y);
    mPath0.quadTo(mZ.x, mZ.y, mG.x, mG.y);
    mPath0.lineTo(mVerticalCorner.x, mVerticalCorner.y);
    mPath0.close();
  }

  /**
   * 求直线p1p2与直线p3p4的交点
   */
  private void calcCrossPoint(PointF p1, PointF p2, PointF p3, PointF p4, PointF out) {
    // 直线p1p2: y = a1 * x + b1
    float a1 = (p2.y - p1.y) / (p2.x - p1.x);
    // Both lines are in slope-intercept form, so neither may be vertical and they must not be
    // parallel; b1 is the intercept of p1p2.
    float b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);
    // 直线p3p4的斜率
    float a2 = (p4.y - p3.y) / (p4.x - p3.x);
    // The intercept of p3p4 is computed inline; x solves a1*x + b1 = a2*x + b2, and y is then read
    // off line p1p2.
    out.x = ((p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x) - b1) / (a1 - a2);
    out.y = a1 * out.x + b1;
  }

  /**
   * 绘制当前页，
   *
   * @param canvas 画布
   * @param bitmap 页面bitmap
   * @param src 来源
   * @param dst 目标
   */
  private void drawCurrentPageArea(Canvas canvas, Bitmap bitmap,
      Rect src, Rect dst) {
    // mPath1 here is the polygon from mE through both curve midpoints and mG to the corner;
    // intersecting it with mPath0 limits drawing to the part of the curled region between that
    // chord and the corner.
    mPath1.reset();
    mPath1.moveTo(mE.x, mE.y);
    mPath1.lineTo(mCurveMid1.x, mCurveMid1.y);
    mPath1.lineTo(mCurveMid2.x, mCurveMid2.y);
    mPath1.lineTo(mG.x, mG.y);
    mPath1.lineTo(mVerticalCorner.x, mVerticalCorner.y);
    mPath1.close();
    // The angle of the fold from mF toward mZ; in the example, atan2(-250, 500) is about -26.6
    // degrees. drawFoldedBack reuses it, so this method must run first.
    mDegrees = (float) Math.toDegrees(Math.atan2(mF.x - mVerticalCorner.x, mZ.y - mVerticalCorner.y));

    // 阴影范围
    int minValue = (int) (mCurveMid1.x < mCurveMid2.x ? mCurveMid1 : mCurveMid2).x * 4;
    if (minValue > mMovement / 4) {
      minValue = (int) mMovement / 4;
    }
    int leftx;// 渐变左边
    int rightx;// 渐变右边
    GradientDrawable mCurrentPageShadow;
    // For the top corner the gradient starts at mE and extends right; for the bottom corner it
    // ends at mE.
    if (topCorner) {
      leftx = (int) (mE.x);
      rightx = (int) (mE.x + minValue);
      mCurrentPageShadow = mFrontShadowDrawableVLR;
    } else {
      leftx = (int) (mE.x - minValue);
      rightx = (int) (mE.x);
      mCurrentPageShadow = mFrontShadowDrawableVRL;
    }

    // mFold, the page diagonal, is used as the height so the strip still spans the page after
    // rotation about mE.
    mCurrentPageShadow.setBounds(leftx, (int) mE.y, rightx, (int) (mFold + mE.y));
    canvas.save();
    canvas.clipPath(mPath0);
    canvas.clipPath(mPath1, Region.Op.INTERSECT);
    canvas.drawBitmap(bitmap, src, dst, null);
    // The rotation comes after the bitmap is drawn, so only the gradient is turned to lie along
    // the fold.
    canvas.rotate(mDegrees, mE.x, mE.y);
    mCurrentPageShadow.draw(canvas);
    canvas.restore();
  }

  /**
   * 绘制翻起页背后显示内容
   *
   * @param canvas 画布
   * @param bitmap 页面bitmap
   * @param src 来源
   * @param dst 目标
   */
  private void drawCurrentBackArea(Canvas canvas, Bitmap bitmap,
      Rect src, Rect dst) {
    canvas.save();
    // XOR with mPath0 removes the curled corner from the current clip; on a full-canvas clip, the
    // bitmap covers everything except that region.
    canvas.clipPath(mPath0, Region.Op.XOR);
    canvas.drawBitmap(bitmap, src, dst, null);
    canvas.restore();
  }

  /**
   * 绘制翻起页阴影
   *
   * @param canvas 画布
   */
  private void drawCurrentPageShadow(Canvas canvas) {
    double degree;
    // degree is 45 degrees minus the angle of the touch–mF line, with the y difference flipped for
    // the bottom corner.
    if (topCorner) {
      degree = Math.PI / 4 - Math.atan2(mF.y - mTouch.y, mTouch.x - mF.x);
    } else {
      degree = Math.PI / 4 - Math.atan2(mTouch.y - mF.y, mTouch.x - mF.x);
    }
    // 扩展阴影的顶点与当前触点的距离
    float d1 = (float) (mShadowSize * 1.4142135623 * Math.cos(degree));
    // (d1, d2) is an offset of length mShadowSize·√2 at that angle, giving the outer vertex shared
    // by two shadow triangles; at 8dp and density 2 that length is about 22.6 px.
    float d2 = (float) (mShadowSize * 1.4142135623 * Math.sin(degree));
    float x = mTouch.x + d1;
    float y;
    if (topCorner) {
      y = mTouch.y + d2;
    } else {
      y = mTouch.y - d2;
    }
    // 扩展阴影
    mPath1.reset();
    // The first triangle joins that vertex to the touch point, mF and mE, along the horizontal
    // side of the flap.
    mPath1.moveTo(x, y);
    mPath1.lineTo(mTouch.x, mTouch.y);
    mPath1.lineTo(mF.x, mF.y);
    mPath1.lineTo(mE.x, mE.y);
    mPath1.close();
    // Turns the gradient strip around mF so it lines up with the touch–mF line.
    float rotateDegrees = (float) Math.toDegrees(Math.atan2(mTouch.x - mF.x, mF.y - mTouch.y));
    int leftx;
    int rightx;
    GradientDrawable mBackShadowDrawable;
    if (topCorner) {
      leftx = (int) mF.x;
      rightx = (int) (mF.x + mShadowSize);
      mBackShadowDrawable = mBackShadowDrawableLR;
    } else {
      leftx = (int) (mF.x - mShadowSize);
      rightx = (int) mF.x + 1;
      mBackShadowDrawable = mBackShadowDrawableRL;
    }

    // The strip ends at mF.y and is mFold tall, so it stays long enough after rotation.
    mBackShadowDrawable.setBounds(leftx, (int) (mF.y - mFold), rightx, (int) mF.y);
    canvas.save();
    // Clipping to outside the curled region and inside the triangle puts the shadow on the page
    // beneath the flap.
    canvas.clipPath(mPath0, Region.Op.XOR);
    canvas.clipPath(mPath1, Region.Op.INTERSECT);
    canvas.rotate(rotateDegrees, mF.x, mF.y);
    mBackShadowDrawable.draw(canvas);
    canvas.restore();

    // The second triangle covers the vertical side of the flap: the touch point, mZ and mG.
    mPath1.reset();
    mPath1.moveTo(x, y);
    mPath1.lineTo(mTouch.x, mTouch.y);
    mPath1.lineTo(mZ.x, mZ.y);
    mPath1.lineTo(mG.x, mG.y);
    mPath1.close();
    // For a negative mZ.y, mHeight is subtracted before the length is taken.
    int distance = (int) Math.hypot(mZ.x, mZ.y < 0 ? mZ.y - mHeight : mZ.y);
    if (topCorner) {
      leftx = (int) (mZ.y);
      rightx = (int) (mZ.y + mShadowSize);
      mBackShadowDrawable = mFrontShadowDrawableHTB;
    } else {
      leftx = (int) (mZ.y - mShadowSize);
      rightx = (int) (mZ.y + 1);
      mBackShadowDrawable = mFrontShadowDrawableHBT;
    }
    // When distance exceeds the diagonal, the strip is shifted left by distance; otherwise it
    // spans mFold to the left of mZ.
    if (distance > mFold) {
      mBackShadowDrawable.setBounds((int) (mZ.x - mShadowSize) - distance, leftx, (int) (mZ.x + mFold) - distance,
          rightx);
    } else {
      mBackShadowDrawable.setBounds((int) (mZ.x - mFold), leftx, (int) (mZ.x), rightx);
    }
    // The horizontal gradient is rotated about mZ to match the touch-to-mZ direction.
    rotateDegrees = (float) Math.toDegrees(Math.atan2(mZ.y - mTouch.y, mZ.x - mTouch.x));
    canvas.save();
    canvas.clipPath(mPath0, Region.Op.XOR);
    canvas.clipPath(mPath1, Region.Op.INTERSECT);
    canvas.rotate(rotateDegrees, mZ.x, mZ.y);
    mBackShadowDrawable.draw(canvas);
    canvas.restore();
  }

  /**
   * 绘制折叠的背面
   *
   * @param canvas 画布
   * @param bitmap 页面bitmap
   * @param src 来源
   * @param dst 目标
   */
  private void drawFoldedBack(Canvas canvas, Bitmap bitmap,
      Rect src, Rect dst) {
    // mPath1 is the flap outline, through both curve midpoints, both curve ends and the touch
    // point.
    mPath1.reset();
    mPath1.moveTo(mCurveMid2.x, mCurveMid2.y);
    mPath1.lineTo(mCurveMid1.x, mCurveMid1.y);
    mPath1.lineTo(mCurveEnd1.x, mCurveEnd1.y);
    mPath1.lineTo(mTouch.x, mTouch.y);
    mPath1.lineTo(mCurveEnd2.x, mCurveEnd2.y);
    mPath1.close();
    // The gradient width is half the smaller curve span; in the example, min(|625-750|/2,
    // |750-500|/2) = 62.5.
    float foldShadowWidth = Math.min(Math.abs((mE.x - mF.x) / 2), Math.abs((mG.y - mZ.y) / 2));

    // 以折线为轴的镜像矩阵
    float dis = (float) Math.hypot(mVerticalCorner.x - mF.x, mZ.y - mVerticalCorner.y);
    // cos and sin form the unit direction of the fold line from mF to mZ, and entries 0, 1, 3 and
    // 4 are the reflection across a line with that direction. In the example, dis ≈ 559, cos ≈
    // 0.447 and sin ≈ 0.894, giving [-0.6, 0.8; 0.8, 0.6].
    float cosValue = (mVerticalCorner.x - mF.x) / dis;
    float sinValue = (mZ.y - mVerticalCorner.y) / dis;
    mCurrentPageShadowMatrixValues[0] = 1 - 2 * sinValue * sinValue;
    mCurrentPageShadowMatrixValues[1] = 2 * cosValue * sinValue;
    mCurrentPageShadowMatrixValues[3] = mCurrentPageShadowMatrixValues[1];
    mCurrentPageShadowMatrixValues[4] = 1 - 2 * cosValue * cosValue;

    mBackPageShadowMatrix.reset();
    mBackPageShadowMatrix.setValues(mCurrentPageShadowMatrixValues);
    // The two translations make the reflection pivot on mF, which lies on the fold line. preScale
    // first maps bitmap pixels to destination size, because drawBitmap with a matrix takes no src
    // or dst.
    mBackPageShadowMatrix.preTranslate(-mF.x, -mF.y);
    mBackPageShadowMatrix.postTranslate(mF.x, mF.y);
    mBackPageShadowMatrix.preScale((float) dst.width() / src.width(), (float) dst.height() / src.height());

    GradientDrawable mBackShadowDrawable;
    int leftx;
    int rightx;
    if (topCorner) {
      leftx = (int) (mE.x - 1);
      rightx = (int) (mE.x + foldShadowWidth + 1);
      mBackShadowDrawable = mFolderShadowDrawableLR;
    } else {
      leftx = (int) (mE.x - foldShadowWidth - 1);
      rightx = (int) (mE.x + 1);
      mBackShadowDrawable = mFolderShadowDrawableRL;
    }
    mBackShadowDrawable.setBounds(leftx, (int) (mE.y), rightx, (int) (mE.y + mFold));
    canvas.save();
    canvas.clipPath(mPath0);
    canvas.clipPath(mPath1, Region.Op.INTERSECT);
    // The next page is drawn mirrored through mPaint, so the flap shows the washed-out tint set in
    // the constructor.
    canvas.drawBitmap(bitmap, mBackPageShadowMatrix, mPaint);
    // mDegrees comes from drawCurrentPageArea earlier in the same frame.
    canvas.rotate(mDegrees, mE.x, mE.y);
    mBackShadowDrawable.draw(canvas);
    canvas.restore();
  }

  /**
   * 开始翻页动画
   *
   * @param scroller 缓动动画
   * @param pw 宽度
   * @param ph 高度
   * @param m_touchPoint 触屏点
   * @param mDirection 方向
   */
  void startScrollAnimation(Scroller scroller, int pw, int ph, PointF m_verticalCorner,
      PointF m_touchPoint, int mDirection) {
    switch (mState) {
    case STATE_COVER: {
      // For direction > 0 the scroll ends at pw + m_verticalCorner.x, otherwise at
      // m_verticalCorner.x - pw. This mode uses Scroller's default duration, while the default
      // mode below fixes 350 ms.
      int daX = (int) (mDirection > 0 ? pw - m_touchPoint.x + m_verticalCorner.x : m_verticalCorner.x -
          m_touchPoint.x - pw);
      scroller.startScroll((int) m_touchPoint.x, 0, daX, 0);
    }
      break;
    case STATE_DEFAULT: {
      int daX = (int) (mDirection > 0 ? pw - m_touchPoint.x + m_verticalCorner.x : m_verticalCorner.x -
          m_touchPoint.x - pw);
      scroller.startScroll((int) m_touchPoint.x, 0, daX, 0, 350);
    }
      break;
    case STATE_FADE: {
      // Fade scrolls to pw going forward, or back to 0.
      int daX = (int) (mDirection > 0 ? pw - m_touchPoint.x : -m_touchPoint.x);
      scroller.startScroll((int) m_touchPoint.x, 0, daX, 0);
    }
      break;
    case STATE_SIMULATION: {
      // The curl ends at x = pw or -pw/2, and at y = 1 or ph - 1 depending on which half the touch
      // is in. Duration scales with distance: with pw 1000 and touch x 600, forward gives daX 400
      // and 100 ms, backward gives -1100 and 275 ms.
      int daX = (int) (mDirection > 0 ? pw - m_touchPoint.x : -m_touchPoint.x - pw / 2);
      int daY = (int) (m_touchPoint.y < ph / 2 ? 1 - m_touchPoint.y : ph - m_touchPoint.y - 1);
      int duration = Math.abs(daX) * 250 / pw;
      scroller.startScroll((int) m_touchPoint.x, (int) m_touchPoint.y, daX, daY, duration);
    }
      break;
    }
  }
}
